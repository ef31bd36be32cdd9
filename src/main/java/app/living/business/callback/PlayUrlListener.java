package app.living.business.callback;

import app.model.PlayInfo2;

/** The answer to LivingController.requestPlayUrl. */
public interface PlayUrlListener {

    void onFailure(String code, String msg);

    void onPlayInfo(PlayInfo2 playInfo2, String msg);
}
