/*
 * Subclass of Elf.ProgramHeader that adds no members of its own.
 */
package com.getkeepsafe.relinker.livecloud.elf;

public class Program32Header extends Elf.ProgramHeader {
}
