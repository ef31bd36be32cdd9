package com.selsarix.vippay.http.method;

import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.vippay.http.api.ContainerApi;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.topic.theme.TabThemeRepository;

import java.util.List;

/**
 * Load-more of a theme panel: the containers at the next-page URL (LoadNext) that the panel gives.
 */
public class HomeContainerMethod extends BaseHttpService<ContainerApi> {

    private static volatile HomeContainerMethod instance;

    public static HomeContainerMethod getInstance() {
        if (instance == null) {
            synchronized (HomeContainerMethod.class) {
                if (instance == null) {
                    instance = new HomeContainerMethod();
                }
            }
        }
        return instance;
    }

    @Override
    public String baseUrl() {
        return TabThemeRepository.getInstance().baseUrl();
    }

    @Override
    public int timeoutSeconds() {
        return 10;
    }

    @Override
    public Class<ContainerApi> serviceClass() {
        return ContainerApi.class;
    }

    public void loadContainers(ResultCallback<List<Container>> callback, String id, int page, AppendData appendData) {
        try {
            List<Container> containers = unwrapList(createService().getContainers(id));
            if (containers != null) {
                for (Container container : containers) {
                    container.parseContent();
                    ContainerManager.bind(container, 0, appendData, TabThemeRepository.panelCache);
                }
            }
            callback.onSuccess(containers);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
