/*
 * Plays the stone-placing sound through a one-stream SoundPool, scaled to the device's current
 * music volume. The constructor must receive a NotationActivity, because the context is cast to
 * one and used to load resources and reach the audio service.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class NotationPlaySound {


        SoundPool sp;
        HashMap<Integer, Integer> map;
        NotationActivity con;
        public NotationPlaySound(Context context)
        {
            con = (NotationActivity) context;
            initSoundPool();
        }
        /**
         * 初始化Sounds和music
         */
        public void initSoundPool()
        {
            // Allows one simultaneous stream, so a new sound stops the one still playing.
            sp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
            map = new HashMap<Integer,Integer>();
            // Keys 1, 2 and 3 each map to a sample ID loaded from R.raw.down, and play must be
            // given one of these keys.
            map.put(1,sp.load(con, R.raw.down,1));
            map.put(2,sp.load(con, R.raw.down,1));
            map.put(3,sp.load(con, R.raw.down,1));
        }
        public void playSound(int sound,int loop)
        {
            AudioManager am = (AudioManager) con.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume=am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Current over maximum gives the 0-to-1 ratio that play expects; for example, 6 of 15
            // becomes 0.4 for both channels.
            volume=volume/maxVolume;
            sp.play(map.get(sound), volume, volume, 1, loop, 1);
        }
        //公开一个播放音乐的方法
        public void play(int sound)
        {
            //实际调用playSound(int sound,int loop)方法进行播放
            //loop = 0不循环
            playSound(sound,0);
        }
        public void freeMusic()
        {
            // The pool is not recreated anywhere, so call this last.
            if(sp != null)
                sp.release();
        }
    }
