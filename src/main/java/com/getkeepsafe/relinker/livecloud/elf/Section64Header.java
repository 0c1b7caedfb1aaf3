/*
 * Declares an Elf.SectionHeader subclass with an empty body and no members.
 */
package com.getkeepsafe.relinker.livecloud.elf;

public class Section64Header extends Elf.SectionHeader {
}
