package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * Edits the profile (the avatar task leads here).
 */
public class EditProfileActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_edit_profile;
    }
}
