/*
 * Subclasses FileProvider unchanged, so all its content-sharing behaviour is inherited.
 */
package com.rentetor.rentetor.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider{
}
