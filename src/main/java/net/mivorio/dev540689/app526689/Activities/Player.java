/*
 * Plays one track and shows its titles and cover. EXTRA_AUDIO_TITLE to EXTRA_AUDIO_TITLE3 fill
 * the text views, EXTRA_AUDIO_TITLE4 is the cover image url, and EXTRA_AUDIO is the track: a path
 * starting with "http" is streamed, any other is a file in the app's assets. The button toggles
 * play and pause; the player is released when the screen closes.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import net.mivorio.dev540689.app526689.R;

public class Player extends AppCompatActivity {

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();

        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.now_playing);
        ((TextView) findViewById(R.id.trackTitle)).setText(intent.getStringExtra("EXTRA_AUDIO_TITLE"));
        ((TextView) findViewById(R.id.trackTitle1)).setText(intent.getStringExtra("EXTRA_AUDIO_TITLE1"));
        ((TextView) findViewById(R.id.trackTitle2)).setText(intent.getStringExtra("EXTRA_AUDIO_TITLE2"));
        ((TextView) findViewById(R.id.trackTitle3)).setText(intent.getStringExtra("EXTRA_AUDIO_TITLE3"));
        Glide.with(this)
                .load(intent.getStringExtra("EXTRA_AUDIO_TITLE4"))
                .error(R.drawable.progress)
                .into((ImageView) findViewById(R.id.trackTitle4));

        String path = intent.getStringExtra("EXTRA_AUDIO");
        try {
            if (path.startsWith("http")) {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.prepareAsync();
            } else {
                AssetFileDescriptor fd = getAssets().openFd(path);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show();
        }

        Button playPause = findViewById(R.id.playPause);
        playPause.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPause.setText(R.string.play);
            } else {
                mediaPlayer.start();
                playPause.setText(R.string.pause);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
