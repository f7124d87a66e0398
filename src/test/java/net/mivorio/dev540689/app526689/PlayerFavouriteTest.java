/*
 * Player: titles shown, an asset path played through MediaPlayer, an http path streamed, play/pause
 * toggles. ActivityFavourite: both favourite lists shown, a tap opens Player with the row's
 * extras, trash removes only that row.
 */
package net.mivorio.dev540689.app526689;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.mivorio.dev540689.app526689.Activities.*;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelper;
import net.mivorio.dev540689.app526689.Helper.DatabaseHelperFav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/**
 * Player screens are built with a fixed set of title extras, and the shadow of the MediaPlayer
 * they create is captured, so its data source and state can be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFavouriteTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by the create listener, so it always holds the shadow of the most recently created
     * MediaPlayer.
     */
    private ShadowMediaPlayer media;

    @Before
    public void setUp() throws Exception {
        // An empty reward unit is enough here, since these screens show no reward rows; the call
        // mainly clears the static lists.
        TrackListTest.reset("");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
        // an asset's descriptor is named by its offset in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void tearDown() {
        // Puts back the default descriptor naming so the asset transform set up above does not
        // reach other test classes.
        DataSource.reset();
        Glide.tearDown();
    }

    /**
     * Registers a 1000 ms clip with no preparation delay for the source the screen is expected to
     * open, then checks after 100 ms that the player took exactly that source and is started.
     */
    private Activity player(Class<? extends Activity> type, String audio, DataSource source) {
        ShadowMediaPlayer.addMediaInfo(source, new MediaInfo(1000, 0));
        // The four title extras become the texts shown under Now Playing, in order: Evening Tone,
        // Studio B, Calm, 0:01.
        Intent i = new Intent(ctx, type).putExtra("EXTRA_AUDIO", audio)
                .putExtra("EXTRA_AUDIO_TITLE", "Evening Tone").putExtra("EXTRA_AUDIO_TITLE1", "Studio B")
                .putExtra("EXTRA_AUDIO_TITLE2", "Calm").putExtra("EXTRA_AUDIO_TITLE3", "0:01");
        Activity a = Robolectric.buildActivity(type, i).setup().get();
        TrackListTest.idle(100);
        assertEquals(source, media.getDataSource());
        assertEquals(State.STARTED, media.getState());
        return a;
    }

    @Test
    public void playerShowsTitlesPlaysAssetAndToggles() throws Exception {
        // The descriptor's offset and length, passed through the transform, give the same data
        // source the player builds when it opens the asset by name, so the equality check shows
        // the asset path was used.
        AssetFileDescriptor fd = ctx.getAssets().openFd("track2.wav");
        Activity a = player(Player.class, "track2.wav",
                DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()));
        assertEquals("Back\nNow Playing\nEvening Tone\nStudio B\nCalm\n0:01\nPause\n",
                AppHost.visibleTexts(a.getWindow().getDecorView()));
        TextView button = a.findViewById(R.id.playPause);
        button.performClick();
        assertEquals(State.PAUSED, media.getState());
        assertEquals("Play", button.getText().toString());
        button.performClick();
        assertEquals(State.STARTED, media.getState());
        assertEquals("Pause", button.getText().toString());
    }

    @Test
    public void playerStreamsHttpPath() {
        String url = "http://127.0.0.1:8089/online2.wav";
        // For an http path the data source is the URL string itself, so a match shows the player
        // streamed it rather than opening an asset.
        player(ActivityPlayer1.class, url, DataSource.toDataSource(url));
    }

    @Test
    public void favouritesShowBothListsPlayAndRemove() {
        String c = "file:///android_asset/cover.png";
        DatabaseHelper db = new DatabaseHelper(ctx);
        DatabaseHelperFav fav = new DatabaseHelperFav(ctx);
        // Two bundled favourites go into DatabaseHelper and two online ones into
        // DatabaseHelperFav, so each of the screen's two lists has two rows.
        db.addFavourite("Morning Tone", "Studio A", "Ambient", "0:01", c, "track1.wav");
        db.addFavourite("Evening Tone", "Studio B", "Calm", "0:01", c, "track2.wav");
        fav.addFavourite("Forest Rain", "Nature Set", "Nature", "0:01", c, "http://127.0.0.1:8089/online2.wav");
        fav.addFavourite("Ocean Waves", "Sea Set", "Sea", "0:01", c, "http://127.0.0.1:8089/online1.wav");
        Activity a = Robolectric.buildActivity(ActivityFavourite.class).setup().get();
        assertEquals("Morning Tone\nStudio A\nAmbient\n0:01\nEvening Tone\nStudio B\nCalm\n0:01\n",
                TrackListTest.texts(a, R.id.recyclerView));
        assertEquals("Forest Rain\nNature Set\nNature\n0:01\nOcean Waves\nSea Set\nSea\n0:01\n",
                TrackListTest.texts(a, R.id.recyclerView1));

        // Tapping the second online row opens Player, not ActivityPlayer1, carrying that row's
        // artist, cover and URL as extras.
        TrackListTest.row(a, R.id.recyclerView1, 1).performClick();
        Intent p = shadowOf(a).getNextStartedActivity();
        assertEquals(Player.class.getName(), p.getComponent().getClassName());
        assertEquals("Sea Set", p.getStringExtra("EXTRA_AUDIO_TITLE1"));
        assertEquals(c, p.getStringExtra("EXTRA_AUDIO_TITLE4"));
        assertEquals("http://127.0.0.1:8089/online1.wav", p.getStringExtra("EXTRA_AUDIO"));

        // Bundled row 0 and online row 1 are trashed. After 100 ms each database and each list
        // keeps only the other row: Evening Tone and Forest Rain.
        TrackListTest.row(a, R.id.recyclerView, 0).findViewById(R.id.trash).performClick();
        TrackListTest.row(a, R.id.recyclerView1, 1).findViewById(R.id.trash).performClick();
        TrackListTest.idle(100);
        assertEquals("Evening Tone", db.getFavouriteList().get(0).getTrackName());
        assertEquals(1, db.getFavouriteList().size());
        assertEquals("Forest Rain", fav.getFavouriteList().get(0).getTrackName());
        assertEquals(1, fav.getFavouriteList().size());
        assertEquals("Evening Tone\nStudio B\nCalm\n0:01\n", TrackListTest.texts(a, R.id.recyclerView));
        assertEquals("Forest Rain\nNature Set\nNature\n0:01\n", TrackListTest.texts(a, R.id.recyclerView1));
    }
}
