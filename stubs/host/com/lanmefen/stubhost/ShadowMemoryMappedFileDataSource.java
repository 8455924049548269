// The host's package manager reads an archive's APK signature as a device does; only the way it
// feeds the file into the digests differs: a device maps it into memory through a buffer class
// that this JVM keeps to itself, so here the same bytes are read from the file.
package com.lanmefen.stubhost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowMemoryMappedFileDataSource {

    @RealObject
    private Object mReal;

    @Implementation
    protected void feedIntoDataDigester(@org.robolectric.annotation.ClassName("android.util.apk.DataDigester") Object md,
                                        long offset, int size) throws IOException {
        FileChannel file = new FileInputStream(ReflectionHelpers.<FileDescriptor>getField(mReal, "mFd")).getChannel();
        long position = ReflectionHelpers.<Long>getField(mReal, "mFilePosition") + offset;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        while (buffer.hasRemaining() && file.read(buffer, position + buffer.position()) >= 0) {
        }
        buffer.flip();
        ReflectionHelpers.callInstanceMethod(md, "consume", ClassParameter.from(ByteBuffer.class, buffer));
    }
}
