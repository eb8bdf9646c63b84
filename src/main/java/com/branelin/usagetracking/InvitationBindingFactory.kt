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
        val view = activity.layoutInflater.inflate(R.layout.invitation, null, false)
        // 確認中のビューID。見つからない場合は例外メッセージに使う
        var id = R.id.page_title
        // run is inline, so the return at the end leaves invoke itself with the binding, while
        // each return@run only leaves the block and drops through to the throw.
        run {
            // Each step sets id before its lookup, so if findChildViewById gives null, id still
            // names the failed view. For example, a missing image view leaves id at R.id.btn_back for
            // the message.
            val firstTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.btn_back
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.header_divider
            val separatorView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.header_spacer
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.rule_text1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text5
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.guideline_left
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_right
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_step_start
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_step_end
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.tv_step1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step5
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_footer
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body3
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body5
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.divider1
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.divider2
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.divider3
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
