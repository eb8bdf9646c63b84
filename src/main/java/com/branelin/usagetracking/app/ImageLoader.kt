/*
 * The image loader the Application attaches to the legacy API connection; images are loaded
 * through Glide (see cache.DiskCache).
 */
package com.branelin.usagetracking.app

class ImageLoader
