/*
 * Plays a looping alarm sound from a single toggle button and swaps the two header images to
 * match. Each click flips isOpen and then either starts the shared MediaPlayer, creating it on
 * first use, or pauses and rewinds it. The player is released when the view is destroyed.
 */
package com.jallenia.weather.ui.tool.fragment

import android.media.MediaPlayer
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentAlarmBinding
import com.jallenia.weather.util.clickDelay

class AlarmFragment : BaseLazyFragment<BaseViewModel<*>, FragmentAlarmBinding>() {
    /**
     * Tracks whether the sound is meant to be playing; it is flipped before the images and
     * playback are updated.
     */
    private var isOpen = false
    private var mediaPlayer: MediaPlayer? = null

    override fun getLayoutId() = R.layout.fragment_alarm

    override fun lazyLoadData() {}

    override fun initView() {
        mDataBinding.ivBackWhite.clickDelay {
            activity?.finish()
        }
        mDataBinding.ivOpen.clickDelay {
            isOpen = !isOpen
            if(isOpen){
                mDataBinding.ivAlarm.setImageResource(R.drawable.img_alarm_top2)
                mDataBinding.ivOpen.setImageResource(R.drawable.img_alarm_select)
                playAlarmSound()
            }else{
                mDataBinding.ivAlarm.setImageResource(R.drawable.img_alarm_top)
                mDataBinding.ivOpen.setImageResource(R.drawable.img_alarm_btn)
                stopAlarmSound()
            }
        }
    }


    private fun playAlarmSound() {
        // 初始化MediaPlayer并设置循环播放
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.alarm_sound)
            mediaPlayer?.isLooping = true
        }
        mediaPlayer?.start()
    }

    private fun stopAlarmSound() {
        // Pausing and seeking to 0 keeps the player for reuse, so the next start plays from the
        // beginning without creating a new one.
        mediaPlayer?.pause()
        mediaPlayer?.seekTo(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 确保释放资源
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun initDataObserver() {

    }

}
