/*
 * Subclass of Elf.DynamicStructure that adds no members of its own.
 */
package com.getkeepsafe.relinker.livecloud.elf;

public class Dynamic32Structure extends Elf.DynamicStructure {
}
