/*
 * Lets the user pick one of six goal sounds for the home or away team, chosen by the "type" intent
 * extra. That extra serves both as the preference key that holds the chosen index and as the
 * switch between the home and away title and sound set. initView reads the stored index, shows the
 * marker view for that row and keeps it in voice. Each row click goes through setSelect, which
 * moves the marker, stores the index, posts a football settings event and plays a sample of the
 * chosen sound.
 */
package com.galvarel.app.score.ui.match.score.football;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreFootballSetVoiceActivity extends SystemBarActivity {
    /**
     * Marker view of the currently selected row; setSelect compares the tapped row's marker
     * against it and replaces it after a change.
     */
    private View voice = null;
    private String type;

    @Override
    protected void doAfterSetcontentView() {
        // type must be read here before initView uses it for the title and the preference key, and
        // before playRaw later uses it to pick the sound set.
        super.doAfterSetcontentView();
        Intent intent = this.getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_score_set_voice;
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) F(R.id.titlebar_title);
        // Any type other than "f_hostTeamVoice", including a missing extra, gets the guest-team
        // title.
        titleTv.setText(getString("f_hostTeamVoice".equals(type) ? R.string.score_host_team_voice : R.string.score_guest_team_voice));
        int value = SpUtil.getInt(type, 0);
        switch (value) {
            case 0:
                voice = F(R.id.voice1);
                break;
            case 1:
                voice = F(R.id.voice2);
                break;
            case 2:
                voice = F(R.id.voice3);
                break;
            case 3:
                voice = F(R.id.voice4);
                break;
            case 4:
                voice = F(R.id.voice5);
                break;
            case 5:
                voice = F(R.id.voice6);
                break;
            // A stored index outside 0 to 5, such as 9, falls back to the first row.
            default:
                voice = F(R.id.voice1);
        }
        // Only the marker for the stored index is made visible here.
        voice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindEvent() {
        bindClick(F(R.id.titlebar_back));
        bindClick(F(R.id.voice1Layout));
        bindClick(F(R.id.voice2Layout));
        bindClick(F(R.id.voice3Layout));
        bindClick(F(R.id.voice4Layout));
        bindClick(F(R.id.voice5Layout));
        bindClick(F(R.id.voice6Layout));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {
        // Rows 1 to 6 map to stored indexes 0 to 5, and the current marker is passed along so
        // setSelect can hide it.
        int id = view.getId();
        if (id == R.id.voice1Layout) {
            setSelect(0, voice, F(R.id.voice1));
        } else if (id == R.id.voice2Layout) {
            setSelect(1, voice, F(R.id.voice2));

        } else if (id == R.id.voice3Layout) {
            setSelect(2, voice, F(R.id.voice3));

        } else if (id == R.id.voice4Layout) {
            setSelect(3, voice, F(R.id.voice4));
        } else if (id == R.id.voice5Layout) {
            setSelect(4, voice, F(R.id.voice5));
        } else if (id == R.id.voice6Layout) {
            setSelect(5, voice, F(R.id.voice6));
        } else if (view.getId() == R.id.titlebar_back) {
            finish();
        }
    }

    private void setSelect(final int voiceNum, final View voice, final View target) {
        // Compares view references, so tapping the row that is already selected does nothing: no
        // value is saved, no event is posted and no sound is played.
        if (target != voice) {
            voice.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
            SpUtil.put(type, voiceNum);
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(type, 1));
            // The parameter shadows the field, so the field has to be assigned explicitly for the
            // next comparison to see the new marker.
            this.voice = target;
            playRaw(voiceNum);
        }
    }

    private void playRaw(final int index) {
        int voiceArr;
        // Index 0 plays a team-specific default sound, while indexes 1 to 5 play the same option
        // clips for both teams; for example, index 3 plays f_goal_opt3 whether the home or the
        // away sound is being set.
        if ("f_hostTeamVoice".equals(type)) {
            switch (index) {
                case 1:
                    voiceArr = R.raw.f_goal_opt1;
                    break;
                case 2:
                    voiceArr = R.raw.f_goal_opt2;
                    break;
                case 3:
                    voiceArr = R.raw.f_goal_opt3;
                    break;
                case 4:
                    voiceArr = R.raw.f_goal_opt4;
                    break;
                case 5:
                    voiceArr = R.raw.f_goal_opt5;
                    break;
                default:
                    voiceArr = R.raw.f_goal_host;
            }
        } else {
            switch (index) {
                case 1:
                    voiceArr = R.raw.f_goal_opt1;
                    break;
                case 2:
                    voiceArr = R.raw.f_goal_opt2;
                    break;
                case 3:
                    voiceArr = R.raw.f_goal_opt3;
                    break;
                case 4:
                    voiceArr = R.raw.f_goal_opt4;
                    break;
                case 5:
                    voiceArr = R.raw.f_goal_opt5;
                    break;
                default:
                    voiceArr = R.raw.f_goal_guest;
            }
        }
        MediaPlayer player = MediaPlayer.create(this, voiceArr);
        // Each selection creates a new player, and releasing it when playback completes frees it
        // without the activity keeping a reference.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
