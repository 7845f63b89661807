package com.galvarel.app.base.score;

public interface IScoreHelper {
}
