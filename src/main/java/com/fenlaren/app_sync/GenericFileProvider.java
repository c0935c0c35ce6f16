/*
 * Exposes the AndroidX FileProvider under this package's own class, adding nothing.
 */
package com.fenlaren.app_sync;

public class GenericFileProvider extends androidx.core.content.FileProvider
{
}
