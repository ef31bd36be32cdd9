/*
 * Buffers reads and writes of a RandomAccessFile in one in-memory window of at least 64 KB and
 * tracks a logical position separately from the real disk position. The window covers file offsets
 * lo to hi, with pos as the logical cursor. A seek outside the window flushes pending writes and
 * reloads the window from a 64 KB-aligned offset. Writes reach disk only on flush, close, or a
 * seek that moves the window or moves pos backwards. Checked I/O exceptions are rethrown
 * unchecked.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.httpdownload;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class BufferedRandomAccessFile extends RandomAccessFile
{

    private String path;
    static final int MaxBufSize = 65536;
    private boolean dirty; /* true iff unflushed bytes exist */
    private boolean modified; /* true if buffer has been modified since last flushed */
    private long lo, hi;     /* bounds on characters in "buff" */
    private byte[] buff;     /* local buffer              */
    private boolean hitEOF;  /* buffer contains last file block? */
    private long diskPos;   /* disk position             */
    private long pos;
    /**
     * Highest offset the current window can hold, which is lo plus the buffer length; writes past
     * the end of the file may extend hi up to this value.
     */
    private long maxHi;

    /**
     * Returns the logical cursor, which can run ahead of the underlying file pointer until the
     * buffer is flushed.
     */
    public long getFilePointer(){
        return pos;
    }

    public BufferedRandomAccessFile(String name, String mode)
            throws FileNotFoundException {
        this(name, mode, 0);
    }

    public BufferedRandomAccessFile(String name, String mode, int size)
            throws FileNotFoundException {
        super(name, mode);
        path = name;
        invalidate(size);
    }

    private void invalidate(int size) {
        dirty = false;
        lo = hi = 0;
        pos = 0;
        // The buffer is at least MaxBufSize bytes; maxHi starts at MaxBufSize, and seek later sets
        // it from the actual buffer length.
        buff = (size > MaxBufSize) ? new byte[size] : new byte[MaxBufSize];
        maxHi = MaxBufSize;
        hitEOF = false;
        diskPos = 0L;
    }

    public void close() {
        try {
            flush();
            buff = null;
            super.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Any unflushed buffered bytes are dropped.
     */
    public void closeWithoutFlush() {
        try {
            buff = null;
            super.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void flush() {
        flushBuffer();
    }

    private void flushBuffer() {
        try {
            if (dirty) {
                if (diskPos != this.lo) {
                    super.seek(this.lo);
                }
                // Writes only the range from lo up to pos, so bytes between pos and hi are not
                // written by this call.
                int n = (int) (this.pos - this.lo);
                super.write(buff, 0, n);
                diskPos = this.pos;
                dirty = false;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private int fillBuffer() {
        try {
            int cnt = 0;
            int rem = buff.length;
            boolean eof = false;

            while (rem > 0 && !eof) {
                int n = super.read(buff, cnt, rem);
                if (n < 0) {
                    eof = true;
                } else {
                    cnt += n;
                    rem -= n;
                }
            }
            // A short read marks the window as holding the file's last block, and the unused
            // buffer space is filled with 0xFF.
            if (cnt >= 0) {
                hitEOF = cnt < buff.length;
                if (hitEOF) {
                    Arrays.fill(buff, cnt, buff.length, (byte) 0xFF);
                }
            }

            diskPos += cnt;
            return cnt;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void seek(long n) {
        try {
            if ((n >= this.hi) || (n < this.lo)) {
                flushBuffer();
                // Aligns the window start down to a 64 KB boundary; for example, seek(70000) gives
                // lo = 65536.
                this.lo = n & ~0xFFFF;
                this.maxHi = this.lo + buff.length;
                if(diskPos != this.lo){
                    super.seek(this.lo);
                    diskPos = this.lo;
                }
                int cnt = fillBuffer();
                this.hi = this.lo + cnt;
            } else if (n < this.pos) {
                // Moving pos backwards inside the window flushes first, because flushBuffer writes
                // only up to pos and would otherwise skip bytes already written past the new
                // position.
                flushBuffer();
            }
            this.pos = n;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public long length() {
        try {
            // Counts buffered bytes that are not yet on disk.
            return Math.max(pos, super.length());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /* READ METHODS */
    /** Reads a byte of data from this file. */
    public int read() {
        if (pos >= hi) {
            if (this.hitEOF) {
                return -1;
            }
            // Reloads the window at pos; if pos still equals hi afterwards, the file holds no more
            // data.
            seek(pos);
            if(this.pos == hi){
                return -1;
            }
        }
        // Masks the value to 0..255 so that a byte such as 0xFF is not returned as -1.
        int result = ((int) buff[(int)(pos - this.lo)]) & 0xFF;
        pos += 1;
        return result;
    }

    public int read(byte[] tmpBuf) {
        return read(tmpBuf, 0, tmpBuf.length);
    }

    public int read(byte[] buff, int offset, int length) {

        if (pos >= hi) {
            if (this.hitEOF) {
                return -1;
            }
            seek(pos);

            if (this.pos == hi) {
                return -1;
            }
        }

        // Returns at most the bytes left in the window, so a caller may get fewer bytes than
        // requested even before end of file.
        int cnt = Math.min(length, (int) (hi - this.pos));
        int buffOff = (int) (pos - this.lo);
        System.arraycopy(this.buff, buffOff, buff, offset, cnt);

        pos += cnt;

        return cnt;
    }

    /* WRITE METHODS */

    public void write(int b) {
        if (pos >= hi) {
            // At the end of the file with room left in the window, the window grows by one byte to
            // take the new data.
            if( this.hitEOF && (hi < this.maxHi) ){
                //at EOF but file is bigger now...
                hi += 1L;
            }else {
                seek(pos);
                if(pos == hi){
                    hi += 1L;
                } 
            }
        }

        buff[(int) (pos - this.lo)] = (byte) b;
        pos += 1;
        this.dirty = this.modified = true;
    }

    public void write(byte[] b) {
        write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len) {

        int cnt = 0;
        while (len > 0) {
            cnt = writeToBuffer(b, off, len);
            off += cnt;
            len -= cnt;
            this.dirty = true;
            this.modified = true;
        }
    }

    private int writeToBuffer(byte[] b, int off, int len) {
        if (this.pos >= hi) {
            // Past the end of the file, the whole remaining window up to maxHi becomes writable.
            if (this.hitEOF && (hi < this.maxHi)) {
                // at EOF but file is bigger now...
                hi = this.maxHi;
            } else {
                seek(pos);
                // if pos == hi, then at EOF so set hi to maxHi
                if (this.pos == hi) {
                    hi = this.maxHi;
                }
            }
        }

        // Each call fills at most up to hi; write loops and reloads the window until all len bytes
        // are buffered.
        int cnt = Math.min(len, (int) (hi - this.pos));
        int bufOff = (int) (pos - this.lo);
        System.arraycopy(b, off, buff, bufOff, cnt);
        pos += cnt;
        return cnt;
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
