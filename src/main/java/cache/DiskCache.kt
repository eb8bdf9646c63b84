/*
 * The app's image cache: loads a URL into an ImageView through Glide, which keeps the images on
 * disk, under the given cache key; the callback learns whether the image was loaded.
 */
package cache

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

class DiskCache(private val context: Context) {
    fun loadImage(view: ImageView, url: String?, key: String, cb: (Boolean) -> Unit) {
        Glide.with(context).load(url).signature(ObjectKey("$key:$url"))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    cb(false)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    cb(true)
                    return false
                }
            }).into(view)
    }
}
