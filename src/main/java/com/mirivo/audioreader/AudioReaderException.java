/*
 * Checked I/O exception type that adds no fields or constructors of its own.
 */
package com.mirivo.audioreader;

import java.io.IOException;

public class AudioReaderException extends IOException
{
}
