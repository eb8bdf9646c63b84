/*
 * Builds and shows modal dialogs from string resource ids or ready-made strings. Every entry point
 * returns silently on a null context or on an Activity that ActivityState.isActivityAlive rejects. The
 * id-based helpers resolve their ids through getStringOrNull and pass plain strings to showDialog
 * or showPositiveNegativeDialog. Those two, like showImageDialog and showCustomDialog, inflate a
 * view binding into an AppCompatDialog, attach listener objects to its buttons and show it. A
 * BadTokenException thrown while building or showing is swallowed, so a window that can no longer
 * host a dialog just shows nothing and no callback ever fires.
 */
package com.branelin.usagetracking.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Insets
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager.BadTokenException
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.ImageViewCompat

import com.branelin.usagetracking.ActionIntentCallback
import com.branelin.usagetracking.NoopCallback
import com.branelin.usagetracking.R
import com.branelin.usagetracking.databinding.ConfirmDialogBinding
import com.branelin.usagetracking.databinding.ErrorDialogBinding
import com.branelin.usagetracking.databinding.InfoDialogBinding
import com.facebook.appevents.iap.SystemBarsHelper

import util.ActivityState

object MessageDialogs {
    /**
     * Resource id 0 means "no string" and returns null without a lookup, because
     * Resources.getString throws NotFoundException for an id that does not exist. Callers that
     * append ?: "null" turn id 0 into the four-letter text "null".
     */
    fun getStringOrNull(context: Context, @StringRes id: Int) =
        if (id != 0) {
            context.resources.getString(id)
        } else {
            null
        }
}

/**
 * onCreateView receives the dialog and its dialogBase frame and returns the view that becomes the
 * dialog content. onShow runs through the show listener. applyColors switches the root, title and
 * close-button colours and the window background layer together.
 */
fun MessageDialogs.showCustomDialog(
    context: Context?,
    @StringRes titleId: Int,
    applyColors: Boolean,
    onCreateView: (CustomDialog, FrameLayout) -> View,
    onShow: () -> Unit
) {
    // A null context shows nothing, and onShow is never called.
    if (context == null) {
        return
    }
    // isActivity is computed once and reused for both liveness checks, so a non-Activity context
    // skips both.
    val isActivity = context is Activity
    if (isActivity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    val title = getStringOrNull(
        context, titleId
    )
    // Liveness is checked a second time after the title is resolved, immediately before the dialog
    // is created.
    if (isActivity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    // A BadTokenException anywhere from creation to show() drops the dialog, and onShow never
    // runs.
    try {
        val dialog = CustomDialog(context)
        val binding = dialog.binding
        val dialogBase = binding.dialogBase
        // The returned view replaces the content. The title text and colours are still applied
        // through the binding fields below.
        val view = onCreateView(dialog, dialogBase)
        dialog.setContentView(view)
        // A null title (titleId 0) leaves the title text as it was inflated.
        if (title != null) {
            binding.textTitle.text = title
        }
        if (applyColors) {
            // The root background and title colour come from colour resources, and the
            // close-button tint is a fixed ARGB value.
            val drawable = ColorDrawable(context.getColor(R.color.dialog_background))
            binding.root.background = drawable
            val textColor = context.getColor(R.color.dialog_title_text)
            binding.textTitle.setTextColor(textColor)
            ImageViewCompat.setImageTintList(
                binding.btnClose, ColorStateList.valueOf(-15198427)
            )
        }
        // The window background is replaced only on API 26 and above; older devices keep the
        // background from the dialog theme.
        if (Build.VERSION.SDK_INT >= 26) {
            val window = dialog.window
            if (window != null) {
                // On API 30 and above, the height is the window bounds minus the top and bottom
                // system-bar insets. For example, 2400 px bounds with a 100 px status bar and a
                // 140 px navigation bar give 2160. Older APIs use the display's real height, which
                // still includes the bars.
                val height = if (Build.VERSION.SDK_INT >= 30) {
                    val wm = window.windowManager
                    val metrics = wm.currentWindowMetrics
                    val bars: Insets =
                        metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    metrics.bounds.height() - bars.top - bars.bottom
                } else {
                    val display: Display? = window.windowManager.defaultDisplay
                    val metrics = if (display != null) {
                        // getRealMetrics fills a fresh DisplayMetrics. When there is no display,
                        // the system resources' metrics are used instead.
                        DisplayMetrics().also { display.getRealMetrics(it) }
                    } else {
                        Resources.getSystem().displayMetrics
                    }
                    metrics.heightPixels
                }
                // The white layer starts below the usable height and fills the area behind the system bars.
                val rect = if (applyColors) ColorDrawable(-591617) else ColorDrawable(0)
                val sheet = ColorDrawable(-1)
                val drawable = LayerDrawable(arrayOf(rect, sheet))
                // Index 1 is the sheet layer, and the inset is in pixels, the same unit as height.
                drawable.setLayerInsetTop(1, height)
                window.setBackgroundDrawable(drawable)
                SystemBarsHelper.setLightStatusBar(window, applyColors)
                SystemBarsHelper.setLightNavigationBar(window, true)
            }
        }
        // The listener is set before show(), so it is in place when the dialog appears.
        dialog.setOnShowListener(ShowCallback(onShow))
        dialog.show()
    } catch (_: BadTokenException) {
    }
}

/**
 * Uses a fixed title id, a fixed action id and autoHide false. The dialog therefore cannot be
 * cancelled by back or outside taps, and its close button is hidden, leaving the action button
 * (DismissClickListener around cb) as the only control.
 */
fun MessageDialogs.showInfoDialog(
    context: Context?,
    @StringRes messageId: Int,
    cb: () -> Unit
) {
    MessageDialogs.showTitledDialog(
        context,
        R.string.dialog_info_title,
        messageId,
        R.string.dialog_action_ok,
        false,
        DismissClickListener(cb)
    )
}

/**
 * This is showInfoDialog with formatArgs substituted into the message through
 * Resources.getString(id, args), and with cb wrapped in DismissClickListener.
 */
fun MessageDialogs.showFormattedInfoDialog(
    context: Context?,
    @StringRes messageId: Int,
    cb: () -> Unit,
    vararg formatArgs: Any
) {
    MessageDialogs.showFormattedDialog(
        context,
        R.string.dialog_info_title,
        messageId,
        R.string.dialog_action_ok,
        false,
        DismissClickListener(cb),
        *formatArgs
    )
}

/**
 * The title and the action label come from WidgetStrings, and the message is used exactly as
 * given. With autoHide false, the dialog cannot be cancelled.
 */
fun MessageDialogs.showErrorDialog(context: Context?, message: String, cb: () -> Unit) {
    MessageDialogs.showDialog(
        context,
        WidgetStrings.title,
        message,
        WidgetStrings.subtitle,
        false,
        DismissClickListener(cb)
    )
}

/**
 * Shows the info dialog with NoopCallback(1) as its callback.
 */
fun MessageDialogs.showDismissDialog(context: Context?, @StringRes messageId: Int) {
    MessageDialogs.showInfoDialog(context, messageId, NoopCallback(1))
}

/**
 * Routes the error text to showErrorDialog with NoopCallback(1).
 */
fun MessageDialogs.showErrorMessage(context: Context?, error: String) {
    MessageDialogs.showErrorDialog(context, error, NoopCallback(1))
}

/**
 * Works like showDialog but inflates InfoDialogBinding and adds an icon from imageId. cb reaches
 * the action button through ButtonClickListener, and reaches the close button and cancel only when
 * autoHide is true.
 */
fun MessageDialogs.showImageDialog(
    context: Context?,
    title: String,
    message: String,
    @DrawableRes imageId: Int,
    action: String,
    autoHide: Boolean,
    cb: (Boolean) -> Unit
) {
    if (context == null) {
        return
    } else {
        if (context is Activity) {
            if (!ActivityState.isActivityAlive(context as Activity)) {
                return
            }
        }
        try {
            val dialog = AppCompatDialog(context, R.style.MessageDialogTheme)
            val binding = InfoDialogBinding.inflate(
                LayoutInflater.from(context), dialog!!.findViewById(android.R.id.content)
            )
            val btnAction = binding.btnAction
            try {
                binding.textTitle.text = title
                binding.textMessage.text = message
                binding.imageIcon.setImageResource(imageId)
                btnAction.text = action
                btnAction.setOnClickListener(ButtonClickListener(cb, dialog))
                // With autoHide false, back presses and outside taps do not close the dialog.
                dialog!!.setCancelable(autoHide)
            } catch (_: BadTokenException) {
                // An early return here skips the second block, so the dialog is never shown.
                return
            }
            try {
                // When autoHide is true, both the close button and a cancel report to cb. When it
                // is false, the close button is removed from the layout.
                if (autoHide) {
                    binding.btnClose.setOnClickListener(ConfirmClickListener(cb, dialog))
                    dialog!!.setOnCancelListener(ImageDialogCancelListener(cb))
                } else {
                    binding.btnClose.visibility = android.view.View.GONE
                }
                // The content is set only after every listener is attached, and show() comes last.
                dialog!!.setContentView(binding.root)
                dialog!!.show()
            } catch (e: BadTokenException) {
            }
        } catch (_: BadTokenException) {
        }
    }
}

/**
 * Each id is resolved separately, so any id of 0 shows the text "null" in that place. showDialog
 * repeats the null-context and liveness checks.
 */
fun MessageDialogs.showTitledDialog(
    context: Context?,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    @StringRes actionId: Int,
    autoHide: Boolean,
    cb: (Boolean?) -> Unit
) {
    if (context == null) {
        return
    }
    if (context is Activity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    MessageDialogs.showDialog(
        context,
        MessageDialogs.getStringOrNull(context, titleId) ?: "null",
        MessageDialogs.getStringOrNull(context, messageId) ?: "null",
        MessageDialogs.getStringOrNull(context, actionId) ?: "null",
        autoHide,
        cb
    )
}

/**
 * The message id is formatted with formatArgs. For example, a resource "%1$d points" with argument
 * 5 yields "5 points". A messageId of 0 skips formatting entirely.
 */
fun MessageDialogs.showFormattedDialog(
    context: Context?,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    @StringRes actionId: Int,
    autoHide: Boolean,
    cb: (Boolean?) -> Unit,
    vararg formatArgs: Any
) {
    if (context == null) {
        return
    }
    if (context is Activity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    // Only the message is formatted; the title and action ids are resolved without arguments.
    MessageDialogs.showDialog(
        context,
        MessageDialogs.getStringOrNull(context, titleId) ?: "null",
        (if (messageId == 0) null else context.resources.getString(messageId, *formatArgs)) ?: "null",
        MessageDialogs.getStringOrNull(context, actionId) ?: "null",
        autoHide,
        cb
    )
}

/**
 * This is the shared single-button dialog built on ErrorDialogBinding, and every id-based helper
 * in this group ends here. cb receives a Boolean? through the listener wrappers.
 */
fun MessageDialogs.showDialog(
    context: Context?,
    title: String?,
    message: String,
    action: String,
    autoHide: Boolean,
    cb: (Boolean?) -> Unit
) {
    if (context == null) {
        return
    } else {
        if (context is Activity) {
            if (!ActivityState.isActivityAlive(context as Activity)) {
                return
            }
        }
        try {
            val dialog = AppCompatDialog(context, R.style.MessageDialogTheme)
            val binding = ErrorDialogBinding.inflate(
                LayoutInflater.from(context), dialog!!.findViewById(android.R.id.content)
            )
            val btnAction = binding.btnAction
            try {
                val textTitle = binding.textTitle
                // A null or empty title sets the title view to GONE so no blank row remains.
                // showMessageDialog depends on this by passing null.
                if (title != null && title.isNotEmpty()) {
                    textTitle.text = title
                } else {
                    textTitle.visibility = android.view.View.GONE
                }
                binding.textMessage.text = message
                btnAction.text = action
                // The button listener holds the dialog as well as cb.
                btnAction.setOnClickListener(ButtonClickListener(cb, dialog))
                dialog!!.setCancelable(autoHide)
            } catch (_: BadTokenException) {
                return
            }
            try {
                // When autoHide is true, the close button and cancel both reach cb through their
                // own wrappers.
                if (autoHide) {
                    binding.btnClose.setOnClickListener(CloseClickListener(cb, dialog))
                    dialog!!.setOnCancelListener(CancelListener(cb))
                } else {
                    binding.btnClose.visibility = android.view.View.GONE
                }
                dialog!!.setContentView(binding.root)
                dialog!!.show()
            } catch (e: BadTokenException) {
            }
        } catch (_: BadTokenException) {
        }
    }
}

/**
 * Shows a message with no title and a fixed action label, and it cannot be cancelled.
 */
fun MessageDialogs.showMessageDialog(
    context: Context?,
    @StringRes messageId: Int,
    cb: (Boolean?) -> Unit
) {
    if (context == null) {
        return
    }
    if (context is Activity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    MessageDialogs.showDialog(
        context,
        null,
        MessageDialogs.getStringOrNull(context, messageId) ?: "null",
        MessageDialogs.getStringOrNull(context, R.string.dialog_action_ok) ?: "null",
        false,
        cb
    )
}

/**
 * Uses autoHide true, so back presses, outside taps and the close button can all dismiss it.
 * ActionIntentCallback(1) is the callback.
 */
fun MessageDialogs.showClosableDialog(context: Context?, message: String, @StringRes titleId: Int) {
    if (context == null) {
        return
    }
    if (context is Activity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    MessageDialogs.showDialog(
        context,
        MessageDialogs.getStringOrNull(context, titleId) ?: "null",
        message,
        WidgetStrings.subtitle,
        true,
        ActionIntentCallback(1)
    )
}

/**
 * This entry point does not check the context itself; showDialog returns early on null or on an
 * activity that is no longer alive.
 */
fun MessageDialogs.showDismissableMessage(context: Context?, title: String, message: String) {
    MessageDialogs.showDialog(
        context, title, message, WidgetStrings.subtitle, true, ActionIntentCallback(1)
    )
}

/**
 * autoHide is always true here, so onCancel can fire from the close button or from a cancel. The
 * message is formatted the same way as in showFormattedDialog.
 */
fun MessageDialogs.showConfirmDialog(
    context: Context?,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    @StringRes positiveId: Int,
    @StringRes negativeId: Int,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onCancel: () -> Unit,
    vararg formatArgs: Any
) {
    if (context == null) {
        return
    }
    if (context is Activity) {
        if (!ActivityState.isActivityAlive(context as Activity)) {
            return
        }
    }
    MessageDialogs.showPositiveNegativeDialog(
        context,
        MessageDialogs.getStringOrNull(context, titleId) ?: "null",
        (if (messageId == 0) null else context.resources.getString(messageId, *formatArgs)) ?: "null",
        MessageDialogs.getStringOrNull(context, positiveId) ?: "null",
        MessageDialogs.getStringOrNull(context, negativeId) ?: "null",
        true,
        onPositive,
        onNegative,
        onCancel
    )
}

/**
 * Three separate callbacks are used: positive and negative through their buttons, and onCancel
 * only when autoHide is true.
 */
fun MessageDialogs.showPositiveNegativeDialog(
    context: Context?,
    title: String?,
    message: String,
    positive: String,
    negative: String,
    autoHide: Boolean,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onCancel: () -> Unit
) {
    if (context == null) {
        return
    } else {
        if (context is Activity) {
            if (!ActivityState.isActivityAlive(context as Activity)) {
                return
            }
        }
        try {
            val dialog = AppCompatDialog(context, R.style.MessageDialogTheme)
            val binding = ConfirmDialogBinding.inflate(
                LayoutInflater.from(context), dialog!!.findViewById(android.R.id.content)
            )
            val btnNegative = binding.btnNegative
            val btnPositive = binding.btnPositive
            try {
                val textTitle = binding.textTitle
                if (title != null && title.isNotEmpty()) {
                    textTitle.text = title
                } else {
                    textTitle.visibility = android.view.View.GONE
                }
                binding.textMessage.text = message

                btnPositive.text = positive
                btnPositive.setOnClickListener(PositiveClickListener(onPositive, dialog))
                btnNegative.text = negative
                btnNegative.setOnClickListener(NegativeClickListener(onNegative, dialog))
                // autoHide also controls whether back presses and outside taps can cancel the
                // dialog.
                dialog!!.setCancelable(autoHide)
            } catch (_: BadTokenException) {
                return
            }
            try {
                if (autoHide) {
                    // Both the close-button path and the cancel path call onCancel.
                    binding.btnClose.setOnClickListener(CancelClickListener(onCancel, dialog))
                    dialog!!.setOnCancelListener(ConfirmCancelListener(onCancel))
                } else {
                    binding.btnClose.visibility = android.view.View.GONE
                }
                dialog!!.setContentView(binding.root)
                dialog!!.show()
            } catch (e: BadTokenException) {
            }
        } catch (_: BadTokenException) {
        }
    }
}

/**
 * Uses a fixed title id and a fixed action id, and cannot be cancelled. cb is wrapped in
 * DismissClickListener.
 */
fun MessageDialogs.showNoticeDialog(context: Context?, @StringRes messageId: Int, cb: () -> Unit) {
    MessageDialogs.showTitledDialog(
        context,
        R.string.dialog_notice_title,
        messageId,
        R.string.dialog_action_got_it,
        false,
        DismissClickListener(cb)
    )
}
