/*
 * Plays a short sound effect through a one-stream SoundPool, at a volume set by the current
 * music-stream level. Keys 1, 2 and 3 all load the same raw resource. The constructor casts its
 * context to PersonActivity, so only that activity can create it.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class PersonPlaySound {
    SoundPool sp;
    HashMap<Integer, Integer> map;
    PersonActivity con;
    public PersonPlaySound(Context context){
        con = (PersonActivity)context;
        initSoundPool();
    }
    public void initSoundPool(){
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        map = new HashMap<Integer, Integer>();
        map.put(1, sp.load(con, R.raw.down, 1));
        map.put(2, sp.load(con, R.raw.down, 1));
        map.put(3, sp.load(con, R.raw.down, 1));
    }
    public void playSound(int sound, int loop){
        AudioManager am = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, current volume 5 with a maximum of 15 gives 0.333 for both the left and
        // right channels.
        float volumnRatio = volumnCurrent / audioMaxVolumn;

        sp.play(map.get(sound), volumnRatio,volumnRatio, 1, loop, 1);
    }
    public void play(int sound){
        // A loop count of 0 plays the sound once.
        playSound(sound, 0);
    }
    public void freeMusic(){
        if(sp != null){
            sp.release();
        }
    }
}
