/*
 * Closeable holder of a FileChannel whose close closes that channel, so fileChannel must be
 * assigned before close is called.
 */
package com.getkeepsafe.relinker.livecloud.elf;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ElfParser implements Closeable, Elf {
    public FileChannel fileChannel;

    @Override
    public void close() throws IOException {
        fileChannel.close();
    }
}
