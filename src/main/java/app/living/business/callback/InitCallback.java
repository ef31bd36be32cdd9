package app.living.business.callback;

/** The answer to LivingController.initSync. */
public interface InitCallback {

    void onSuccess();

    void onFailure(String msg);
}
