package com.pelbelia.main.activity;

import com.pelbelia.main.anewthing.ui.mine.TaskCenterActivity2;

/**
 * The task centre under its old route.
 */
public class TaskCenterActivity extends TaskCenterActivity2 {
}
