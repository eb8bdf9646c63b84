/*
 * The home screen's binding under the name its dialog handler and switch handler import.
 */
package com.branelin.usagetracking.databinding

typealias HomeFragmentBinding = FragmentHomeBinding
