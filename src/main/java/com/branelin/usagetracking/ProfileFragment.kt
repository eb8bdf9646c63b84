/*
 * The profile page: shows the member's points (ProfileUpdateListener fills them in when a profile
 * arrives). The binding is null while the fragment has no view.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branelin.usagetracking.databinding.FragmentProfileBinding

class ProfileFragment : Fragment() {
    internal var binding: FragmentProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentProfileBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
