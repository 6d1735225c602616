/*
 * Row holder for a medium ad view, keeping its view binding.
 */
package com.dorsario.fragment.home

import androidx.recyclerview.widget.RecyclerView

import com.dorsario.databinding.MediumAdViewBinding

class MediumAdViewHolder(
    viewModel: HomeViewModel,
    val binding: MediumAdViewBinding
) : RecyclerView.ViewHolder(binding.root)
