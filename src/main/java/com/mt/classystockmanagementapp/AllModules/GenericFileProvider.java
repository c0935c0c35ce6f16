/*
 * Extends AndroidX FileProvider without overriding anything, so it behaves exactly like its
 * parent.
 */
package com.mt.classystockmanagementapp.AllModules;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
