package com.galvarel.app.base.score.log;

public class ScoreLogUtils {
}
