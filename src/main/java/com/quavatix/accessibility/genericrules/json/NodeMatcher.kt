/*
 * Holds one rule's criteria for an accessibility node and tests a node against them in matches.
 * Every criterion starts switched off: empty strings, zero edge flags, NaN ratios and null
 * tri-state fields are skipped, so a matcher with nothing set accepts every node. matches checks
 * the criteria in a fixed order and returns false at the first one that fails. Pattern fields go
 * through the companion helper regexFind, and edge flags go through hasEdgeRelation, which
 * compares the node's bounds with those of a reference node supplied by the caller.
 */
package com.quavatix.accessibility.genericrules.json

import com.quavatix.accessibility.AccessibilityNode
import java.util.regex.Pattern

class NodeMatcher {
    /**
     * text and textRegex form a single either-or test: if both are set, a node passes when either
     * one matches its getNodeText value.
     */
    @JvmField var text: String = ""
    @JvmField var textRegex: String = ""

    /**
     * className and classNameRegex work the same either-or way against getNodeClassName.
     */
    @JvmField var className: String = ""
    @JvmField var classNameRegex: String = ""
    /**
     * Each of these regexes is checked on its own against a different node property; a null
     * property, or a pattern that does not compile, fails the match.
     */
    @JvmField var textValueRegex: String = ""
    @JvmField var contentDescriptionRegex: String = ""
    @JvmField var viewIdRegex: String = ""
    @JvmField var hintTextRegex: String = ""
    @JvmField var paneTitleRegex: String = ""
    @JvmField var tooltipTextRegex: String = ""

    /**
     * These are bitmasks of the position bits built in hasEdgeRelation, and the node passes when
     * at least one requested bit is set. Horizontal compares left/right edges and vertical
     * compares top/bottom, both against referenceNode; zero disables the check.
     */
    @JvmField var horizontalEdgeFlags: Int = 0
    @JvmField var verticalEdgeFlags: Int = 0

    /**
     * Null on any of these tri-state fields means the property is ignored; true or false requires
     * the node's value to equal it.
     */
    @JvmField var selected: Boolean? = null
    /**
     * mustBeFlagged and mustNotBeFlagged are checked before any other criterion, so setting both
     * rejects every node.
     */
    @JvmField var mustBeFlagged: Boolean = false
    @JvmField var mustNotBeFlagged: Boolean = false
    @JvmField var checkable: Boolean? = null
    @JvmField var checked: Boolean? = null
    @JvmField var focused: Boolean? = null
    @JvmField var clickable: Boolean? = null
    @JvmField var scrollable: Boolean? = null
    @JvmField var password: Boolean? = null
    @JvmField var editable: Boolean? = null
    @JvmField var enabled: Boolean? = null
    @JvmField var dismissable: Boolean? = null
    @JvmField var longClickable: Boolean? = null
    @JvmField var contextClickable: Boolean? = null
    @JvmField var multiLine: Boolean? = null
    @JvmField var importantForAccessibility: Boolean? = null
    @JvmField var visibleToUser: Boolean? = null
    @JvmField var hasChildren: Boolean? = null
    @JvmField var accessibilityFocused: Boolean? = null
    @JvmField var focusableFlag: Boolean? = null
    @JvmField var dismissibleState: Boolean? = null
    @JvmField var headingFlag: Boolean? = null
    @JvmField var passwordHidden: Boolean? = null
    /**
     * Null ignores the child count; otherwise getChildCount must equal it exactly.
     */
    @JvmField var childCount: Int? = null

    // NaN means the ratio is not checked
    @JvmField var minLeftRatio: Double = Double.NaN
    @JvmField var minTopRatio: Double = Double.NaN
    @JvmField var maxRightRatio: Double = Double.NaN
    @JvmField var maxBottomRatio: Double = Double.NaN
    /**
     * The aspect ratio is width divided by height of the node's bounds; for example, 200x100 gives
     * 2.0, which passes a minimum of 1.5 and fails a maximum of 1.8.
     */
    @JvmField var minAspectRatio: Double = Double.NaN
    @JvmField var maxAspectRatio: Double = Double.NaN

    /**
     * This is the tri-state counterpart of mustBeFlagged and is compared with isFlagged near the
     * end of matches.
     */
    @JvmField var flagged: Boolean? = null

    companion object {
        /**
         * Treats the node as interval A and the reference as interval B, sets a position bit for
         * each relation that holds, then ANDs the result with the requested flags and returns true
         * if any requested bit survives.
         */
        @JvmStatic
        fun hasEdgeRelation(flags: Int, A_left: Int, A_right: Int, B_left: Int, B_right: Int): Boolean {
            var flags = flags

            var position_flags = 0

            // If either interval is empty or reversed (left >= right), no bit is set, and the
            // result is false whatever flags are passed.
            if ((A_left < A_right) && (B_left < B_right)) // Check if edges are valid
            {
                if (A_left == B_left) // Left edges are equal
                    position_flags = position_flags or 0x2
                if (A_right == B_right) // Right edges are equal
                    position_flags = position_flags or 0x4
                // Identical intervals set 0x1 together with 0x2 and 0x4, so any of the three flags
                // accepts them.
                if ((A_left == B_left) && (A_right == B_right)) // A is equal to B
                    position_flags = position_flags or 0x1

                // Worked example: A = 10..50 and B = 0..100 set only 0x8, while A = 0..100 and B =
                // 0..50 set 0x2 and 0x40 but not 0x10, because the inside tests use strict
                // comparisons.
                if ((A_left > B_left) && (A_right < B_right)) // A is inside B
                    position_flags = position_flags or 0x8

                if ((A_left < B_left) && (A_right > B_right)) // B is inside A
                    position_flags = position_flags or 0x10

                if ((A_left < B_left) && (A_right > B_left)) // B overlaps A on the left side
                    position_flags = position_flags or 0x20

                if ((A_left < B_right) && (A_right > B_right)) // B overlaps A on the right side
                    position_flags = position_flags or 0x40

                // The touching tests need exact equality of opposite edges; a gap between the
                // intervals sets 0x200 or 0x400 instead, e.g. A = 0..10 and B = 20..30 give 0x200.
                if (A_left == B_right) // A is completely right of B
                    position_flags = position_flags or 0x100

                if (A_right == B_left) // A is completely left of B
                    position_flags = position_flags or 0x80

                if ((A_left < B_left) && (A_right < B_left)) // A is left of B
                    position_flags = position_flags or 0x200

                if ((A_left > B_right) && (A_right > B_right)) // A is right of B
                    position_flags = position_flags or 0x400
            }
            flags = position_flags and flags
            return flags != 0
        }

        /**
         * Returns true if regex occurs anywhere in the sequence (Matcher.find, not a full match).
         * A null sequence returns false without compiling, and a pattern that fails to compile is
         * caught and also gives false; the pattern is compiled again on every call.
         */
        @JvmStatic
        fun regexFind(sequence: CharSequence?, regex: String): Boolean {
            var text = sequence?.toString() ?: return false
            var matches = false
            try {
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(text)
                matches = matcher.find()
            } catch (e: Exception) {
                // Invalid regex, ignore.
            }
            return matches
        }
    }

    /**
     * referenceNode is used only by the edge-flag checks; the screen-ratio checks instead climb
     * from node up to its root.
     */
    fun matches(node: AccessibilityNode, referenceNode: AccessibilityNode): Boolean {
        if (mustBeFlagged)
            if(!node.isFlagged()) return false

        if (mustNotBeFlagged)
            if(node.isFlagged()) return false

        // If both are empty, the text test is skipped; otherwise at least one of the configured
        // forms must match.
        if (text.isNotEmpty() || textRegex.isNotEmpty()) {

            var exactTextMatches: Boolean
            val tmp: String? = node.getNodeText()?.toString()
            // An empty text never matches exactly, even when the node's text is empty.
            exactTextMatches = (text.isNotEmpty() && tmp != null && tmp == text)

            var RegexTextMatches: Boolean
            RegexTextMatches = (textRegex.isNotEmpty() && regexFind(node.getNodeText(), textRegex))

            if (exactTextMatches || RegexTextMatches) {

            } else
                return false
        }

        if (className.isNotEmpty() || classNameRegex.isNotEmpty()) {

            var exactConditionMatches: Boolean
            val exactNull: String? = node.getNodeClassName()?.toString()
            exactConditionMatches = (className.isNotEmpty() && exactNull != null && exactNull == className)

            var RegexConditionMatches: Boolean
            RegexConditionMatches = (classNameRegex.isNotEmpty() && regexFind(node.getNodeClassName(), classNameRegex))

            if(exactConditionMatches || RegexConditionMatches) {
            } else
                return false
        }

        if (textValueRegex.isNotEmpty()) {
            if (!regexFind(node.text, textValueRegex))
                return false
        }
        if (contentDescriptionRegex.isNotEmpty()) {
            if (!regexFind(node.contentDescription, contentDescriptionRegex))
                return false
        }
        if (viewIdRegex.isNotEmpty()) {
            if (!regexFind(node.getViewId(), viewIdRegex))
                return false
        }
        if (hintTextRegex.isNotEmpty()) {
            if (!regexFind(node.hintText, hintTextRegex))
                return false
        }
        if (paneTitleRegex.isNotEmpty()) {
            if (!regexFind(node.getPaneTitle(), paneTitleRegex))
                return false
        }
        if (tooltipTextRegex.isNotEmpty()) {
            if (!regexFind(node.tooltipText, tooltipTextRegex))
                return false
        }

        // Bounds are read from both nodes for each check; for example, horizontalEdgeFlags 0x8
        // passes when the node's left and right lie strictly inside referenceNode's.
        if(horizontalEdgeFlags != 0) {
            val child_bounds = node.getBounds()
            val prnt_bounds = referenceNode.getBounds()
            if(!hasEdgeRelation(horizontalEdgeFlags, child_bounds.left, child_bounds.right, prnt_bounds.left, prnt_bounds.right))
                return false
        }

        if(verticalEdgeFlags != 0) {
            val child_bounds = node.getBounds()
            val prnt_bounds = referenceNode.getBounds()
            if(!hasEdgeRelation(verticalEdgeFlags, child_bounds.top, child_bounds.bottom, prnt_bounds.top, prnt_bounds.bottom))
                return false
        }

        // Aspect Ratio Checks
        if (!java.lang.Double.isNaN(minAspectRatio) || !java.lang.Double.isNaN(maxAspectRatio)) {
            // A zero height gives Infinity, which fails any maximum, or NaN when the width is also
            // zero, which passes both limits because comparisons with NaN are false.
            val bounds = node.getBounds()
            val width = bounds.right - bounds.left
            val height = bounds.bottom - bounds.top
            val aspectRatio = width.toDouble() / height.toDouble()

            if (!java.lang.Double.isNaN(minAspectRatio)) {
                if (aspectRatio < minAspectRatio)
                    return false
            }
            if (!java.lang.Double.isNaN(maxAspectRatio)) {
                if (aspectRatio > maxAspectRatio)
                    return false
            }
        }

        // Screen Ratio Checks (requires root node bounds)
        if (!java.lang.Double.isNaN(minLeftRatio) || !java.lang.Double.isNaN(minTopRatio) ||
            !java.lang.Double.isNaN(maxRightRatio) || !java.lang.Double.isNaN(maxBottomRatio)
        ) {
            val nodeBounds = node.getBounds()
            
            // Follows getParent until it returns null, and uses the topmost ancestor's bounds as
            // the screen area.
            var root = node
            while (root.getParent() != null) {
                root = root.getParent()!!
            }
            val rootBounds = root.getBounds()
            
            val rootLeft = rootBounds.left
            val rootTop = rootBounds.top
            val rootRight = rootBounds.right
            val rootBottom = rootBounds.bottom
            
            val screenWidth = (rootRight - rootLeft).toDouble()
            val screenHeight = (rootBottom - rootTop).toDouble()

            if (!java.lang.Double.isNaN(minLeftRatio)) {
                // Ratios are measured from the root's left or top edge: with a root of 0..1080 and
                // a node left of 540, the ratio is 0.5, which passes a minLeftRatio of 0.4. A root
                // of zero size divides by zero and yields Infinity or NaN.
                val currentLeftRatio = (nodeBounds.left - rootLeft).toDouble() / screenWidth
                if (currentLeftRatio < minLeftRatio) return false
            }
            if (!java.lang.Double.isNaN(maxRightRatio)) {
                val currentRightRatio = (nodeBounds.right - rootLeft).toDouble() / screenWidth
                if (currentRightRatio > maxRightRatio) return false
            }
            if (!java.lang.Double.isNaN(minTopRatio)) {
                val currentTopRatio = (nodeBounds.top - rootTop).toDouble() / screenHeight
                if (currentTopRatio < minTopRatio) return false
            }
            if (!java.lang.Double.isNaN(maxBottomRatio)) {
                val currentBottomRatio = (nodeBounds.bottom - rootTop).toDouble() / screenHeight
                if (currentBottomRatio > maxBottomRatio) return false
            }
        }

        // The tri-state property checks run last; each is skipped when its field is null and
        // otherwise demands exact equality with the node's value.
        if (flagged != null)
            if (flagged!! != node.isFlagged()) return false

        if (checkable != null)
            if (checkable!! != node.isCheckable) return false
        if (checked != null)
            if (checked!! != node.isChecked) return false
        if (selected != null)
            if (selected!! != node.isSelected()) return false
        if (selected != null)
            if (selected!! != node.isSelected()) return false
        if (focused != null)
            if (focused!! != node.isFocused) return false
        if (clickable != null)
            if (clickable!! != node.isClickable()) return false
        if (scrollable != null)
            if (scrollable!! != node.isScrollable()) return false
        if (password != null)
            if (password!! != node.isPassword()) return false
        if (editable != null)
            if (editable!! != node.isEditable()) return false
        if (enabled != null)
            if (enabled!! != node.isEnabled) return false
        if (dismissable != null)
            if (dismissable!! != node.isDismissable()) return false
        if (longClickable != null)
            if (longClickable!! != node.isLongClickable()) return false
        if (contextClickable != null)
            if (contextClickable!! != node.isContextClickable()) return false
        if (multiLine != null)
            if (multiLine!! != node.isMultiLine()) return false
        if (importantForAccessibility != null)
            if (importantForAccessibility!! != node.isImportantForAccessibility()) return false
        if (visibleToUser != null)
            if (visibleToUser!! != node.isVisibleToUser()) return false
        if (hasChildren != null)
            if (hasChildren!! != node.hasChildren()) return false
        if (accessibilityFocused != null)
            if (accessibilityFocused!! != node.isAccessibilityFocused()) return false
        if (focusableFlag != null)
            if (focusableFlag!! != node.isFocusable()) return false
        if (dismissibleState != null)
            if (dismissibleState!! != node.getDismissibleState()) return false
        if (headingFlag != null)
            if (headingFlag!! != node.isHeading()) return false
        if (passwordHidden != null)
            if (passwordHidden!! != node.isPasswordHidden()) return false
        if (childCount != null)
            if (childCount!! != node.getChildCount()) return false

        // Reached only when every configured criterion has passed.
        return true
    }
}
