package com.elnoro.app.room.live.pc

import androidx.fragment.app.Fragment

/** The page of a live streamed from a PC; its copy button copies the address the PC streams to. */
class PcBgFragment : Fragment()
