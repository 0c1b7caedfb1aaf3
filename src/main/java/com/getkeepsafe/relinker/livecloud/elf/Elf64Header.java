/*
 * Declares an Elf.Header subclass with an empty body and no members.
 */
package com.getkeepsafe.relinker.livecloud.elf;

public class Elf64Header extends Elf.Header {
}
