/*
 * Inflates the invitation layout and builds an InvitationBinding from it by looking up a fixed
 * list of child view IDs in order. Every lookup must succeed. The mutable id always holds the ID
 * being looked up, so when one fails the thrown message names that view. Only five of the found
 * views go into the binding; the rest are checked for presence only.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.InvitationBinding

/**
 * 紹介画面レイアウトのバインディングを初期化するラムダ。
 */
class InvitationBindingFactory(
    val activity: InvitationActivity
) : () -> InvitationBinding {
    /**
     * 対象レイアウトのビューをバインドする。
     */
    override fun invoke(): InvitationBinding {
        // Inflated with no parent and attachToRoot false, so the view comes back detached and the
        // caller attaches it.
        val view = activity.layoutInflater.inflate(2131427365, null, false)
        // 確認中のビューID。見つからない場合は例外メッセージに使う
        var id = 2131230862
        // run is inline, so the return at the end leaves invoke itself with the binding, while
        // each return@run only leaves the block and drops through to the throw.
        run {
            // Each step sets id before its lookup, so if findChildViewById gives null, id still
            // names the failed view. For example, a missing image view leaves id at 2131230864 for
            // the message.
            val firstTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230864
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131230866
            val separatorView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131230867
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131230981
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230982
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230983
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230984
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230985
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231192
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231193
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231410
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231411
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231499
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231500
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231501
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231502
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231503
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231554
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231557
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231558
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231559
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231560
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231561
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231590
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131231591
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131231592
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The root is cast to ScrollView, so a layout with another root type fails here with
            // ClassCastException instead of the missing-view error.
            return InvitationBinding(view as ScrollView, firstTextView, imageView, separatorView, secondTextView)
        }
        // Reached only when some lookup returned null; getResourceName turns the last tried id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
