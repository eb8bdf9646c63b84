/*
 * Adapts a SegmentedBuffer to the ReadableBufferBase contract, so callers read, skip and copy
 * bytes from the front of the wrapped buffer. Running out of data is reported as
 * IndexOutOfBoundsException rather than EOFException, and close clears whatever is left.
 */
package app.buffer

import readable.ReadableBufferBase
import segment.SegmentPool
import segment.SegmentUtil
import segment.SegmentedBuffer
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class BufferReadableBuffer(@JvmField val buffer: SegmentedBuffer) : ReadableBufferBase() {
    override fun close() {
        buffer.clear()
    }

    override fun readBytes(byteCount: Int): ReadableBufferBase {
        val result = SegmentedBuffer()
        // Fills a fresh SegmentedBuffer from this one through write and wraps it, so the caller
        // gets a separate ReadableBufferBase holding those bytes.
        result.write(buffer, byteCount.toLong())
        return BufferReadableBuffer(result)
    }

    override fun readBytes(offset: Int, length: Int, bytes: ByteArray) {
        var bytesProcessed = offset
        var bytesRemaining = length
        // A single read may return fewer bytes than asked, so the loop advances the array index
        // until length bytes are filled; -1 means the buffer ran dry first.
        while (bytesRemaining > 0) {
            val read = buffer.read(bytes, bytesProcessed, bytesRemaining)
            if (read == -1) {
                throw IndexOutOfBoundsException("EOF trying to read $bytesRemaining bytes")
            }
            bytesRemaining -= read
            bytesProcessed += read
        }
    }

    @Throws(IOException::class)
    override fun readBytes(stream: OutputStream, byteCount: Int) {
        var remaining = byteCount.toLong()
        val source = buffer
        // Checked up front because the loop below dereferences segment with !!, which relies on
        // size covering byteCount.
        SegmentUtil.checkOffsetAndCount(source.size, 0L, remaining)
        var segment = source.head
        // Copy segment by segment, recycling each segment once it has been fully consumed
        while (remaining > 0L) {
            val current = segment!!
            // Copies at most what the head segment holds: with 10 remaining and 4 readable, it
            // copies 4 and then moves on to the next segment.
            val toCopy = minOf(remaining, (current.limit - current.pos).toLong()).toInt()
            stream.write(current.data, current.pos, toCopy)
            current.pos += toCopy
            val pos = current.pos
            val copied = toCopy.toLong()
            source.size = source.size - copied
            remaining -= copied
            // A drained segment is popped and head is advanced before it is recycled, so the
            // buffer never keeps pointing at a pooled segment.
            if (pos == current.limit) {
                val next = current.pop()
                source.head = next
                SegmentPool.recycle(current)
                segment = next
            }
        }
    }

    override fun readBytes(byteBuffer: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    override fun readUnsignedByte(): Int {
        return try {
            // Masking turns a signed byte such as -1 into 255.
            buffer.readByte().toInt() and 0xff
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    override fun readableBytes(): Int {
        return buffer.size.toInt()
    }

    override fun skipBytes(byteCount: Int) {
        try {
            buffer.skip(byteCount.toLong())
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }
}
