/*
 * Copies everything from an input stream to an output stream in 1024-byte chunks.
 */
package com.uu.uuzixun.lib.subscaleview.utils.cache;

import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static void CopyStream(InputStream is, OutputStream os)
	{
		final int buffer_size=1024;
		try
		{
			byte[] bytes=new byte[buffer_size];
			for(;;)
			{
			  // A read of -1 marks the end of the stream; any exception ends the copy silently,
			  // and neither stream is closed here.
			  int count=is.read(bytes, 0, buffer_size);
			  if(count==-1)
				  break;
			  os.write(bytes, 0, count);
			}
		}
		catch(Exception ex){}
	}
}
