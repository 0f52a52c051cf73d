/*
 * Loads one raw sound resource under keys 1, 2 and 3 of a SoundPool and plays it at a volume
 * scaled to the music stream's current level; freeMusic releases the pool.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class ClassicPlaySound {
    ClassicActivity con;

    public ClassicPlaySound(Context context){
        // The context must be a ClassicActivity, or this cast throws.
        con=(ClassicActivity)context;
        initSoundPool();
    }

    SoundPool sp;//声明一个SoundPool
    HashMap<Integer, Integer> map; //声明一个map,用来存放音频ID与声音ID

    public void initSoundPool(){
        // At most one stream plays at a time, so a new play can cut off one still sounding.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        map = new HashMap<>();

        map.put(1, sp.load(con, R.raw.down, 1));

        map.put(2, sp.load(con, R.raw.down, 1));    //same sound for every key

        map.put(3, sp.load(con, R.raw.down, 1));    //same sound for every key

    }

    /**
     * sound must be 1, 2 or 3; any other key gives null from the map, which fails when unboxed.
     */
    public void playSound(int sound,int number){
        AudioManager am = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // For example, a current volume of 6 out of a maximum of 15 gives 0.4 on both channels.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        sp.play(
                map.get(sound),     //声音ID
                volumnRatio,        //左声道
                volumnRatio,        //右声道
                1,                  //优先级
                number,             //循环次
                1);                 //播放速度
        //根据实际音频的最大音量来乘以一个系数，从而求出合适的值
    }


    public void play(int sound){
        playSound(sound,0);//0是不循环播放，-1是循环播放
    }

    public void freeMusic(){
        if (sp != null){
            sp.release();
        }
    }
}
