/*
 * Loads the personal live tab in the background and falls back to a bundled JSON asset when the
 * response has no content. Then, on the UI thread, it binds the container and builds a
 * LayoutPresenter for the container's confirm type. Results reach the host through
 * PluginV6Callback: setLoading brackets the load, onContentReady reports success or failure, and
 * getView then returns the built presenter's view. Item clicks write chain-log data and launch the
 * block's action with a chain key attached; focus reaching an edge shakes the view. release should
 * be the last call, since it drops the presenter and the context.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.AssetUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.chain.ChainLogNodeBean;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.iptv.base.chain.ChainLogHelper;
import com.selsarix.iptv.epg.model.webapi.data.PersonalLiveTab;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.uitls.AppActionLauncher;
import com.selsarix.iptv.epg.webapi.PersonalLiveApi;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.operate6_0.helper.BlockCache;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.helper.ContainerTextUtils;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.LayoutSpec;
import com.elraro.laboratory.data.OnClickData;
import com.selsarix.operate6_0.model.Panel;
import com.selsarix.operate6_0.presenter.BoundaryListener;
import com.selsarix.operate6_0.presenter.ItemClickListener;
import com.selsarix.operate6_0.presenter.LayoutPresenter;
import com.selsarix.operate6_0.presenter.PanelExposureListener;
import com.selsarix.operate6_0.presenter.PresenterFactory2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class HomePagePresenter implements ViewProvider, PanelExposureListener {

    private Context context;
    private PluginV6Callback callback;
    private String tag = "HomePagePresenter";

    public HomePagePresenter(Context context, PluginV6Callback callback) {
        this.context = context;
        this.callback = callback;
    }
    /**
     * Null until refreshUI creates one, and again after release.
     */
    private LayoutPresenter currentPresenter = null;

    public void loadData() {
        // Shown before the request; the continuation hides it first, before any parsing that could
        // fail.
        setLoadingState(true);

        Task.callInBackground(new Callable<PersonalLiveTab>() {
            @Override
            public PersonalLiveTab call() {
                PersonalLiveApi api = new PersonalLiveApi();
                Map<String, String> params = new HashMap<>();
                // The device VAID is the only request parameter.
                params.put("cVaid", DeviceInfoImpl.getInstance().getVAID());
                PersonalLiveTab data = null;
ProxyLog.debug(tag,"call: "+ "/v1/tvos/getPersonalLiveTab");
                try{
                    // Request failures are printed and leave data null, so the asset fallback
                    // below takes over.
                    data = api.executeCall(api.getPersonalLiveTab("/v1/tvos/getPersonalLiveTab", params));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing level (the response, its data or its content) triggers the fallback to
                // plugin_v6.json.
                if ( data == null || data.data == null || data.data.content == null){
                    String json = AssetUtils.readAsset(context.getApplicationContext(), "plugin_v6.json");
                    data = JSONArray.parseObject(json, PersonalLiveTab.class);
                }
                return data;
            }
        }).continueWith(new Continuation<PersonalLiveTab, Integer>() {
            @Override
            public Integer then(Task<PersonalLiveTab> task) {
                try {
                    setLoadingState(false);
                    PersonalLiveTab data = task.getResult();
                    // Any exception from here on is printed, and the callback then gets no
                    // onContentReady call.
                    Container container = data.data.content;
                    container.parseContent();
                    // Task.UI_THREAD_EXECUTOR makes this continuation run on the UI thread. The binding and
                    // presenter setup happen there.
                    ContainerManager.bind(container, 10, ContainerManager.toAppendData(data.data), new LayoutSpec());
                    refreshUI(container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void refreshUI(Container container) {
        Logger.debug("ZC", ">HomePagePresenter<    refreshUI");
        if (container != null) {
            // Containers from PluginManager are inserted ahead of the fetched ones, in their own
            // order.
            container.contents.addAll(0, PluginManager.getContainers());
            // The presenter comes from PresenterFactory2 by confirm type and is stored before the
            // checks below.
            currentPresenter = PresenterFactory2.getInstance().create(container.getConfirmType(), context);

            // Failure cases: no presenter exists for the type, or the container is an Expander
            // with no children.
            if (currentPresenter == null
                    || (container.getConfirmType().equals("Expander") && (container.contents != null && container.contents.size() == 0))) {
                callback.onContentReady(this, false);
                return;
            }

            // Listeners are attached before the container is applied.
            currentPresenter.setOnItemClickListener(itemClickListener);
            currentPresenter.setOnPanelExposureListener(this);
            currentPresenter.setOnBoundaryListener(boundaryListener);
            try {
                // If applying the container throws, failure is reported but currentPresenter stays
                // set.
                currentPresenter.setContainer(container);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onContentReady(this, false);
                return;
            }

            callback.onContentReady(this, true);
        } else {
            callback.onContentReady(this, false);
        }
    }
    @Override
    public View getView() {
        View view = null;
        if (currentPresenter != null) {
            view = currentPresenter.getView();
        }
        return view;
    }

    public LayoutPresenter getCurrentPresenter() {
        return currentPresenter;
    }

    /**
     * Releases in this order: presenter, then the shared block cache, then the context. The cache
     * is destroyed only when a presenter existed.
     */
    public void release() {
        if(currentPresenter != null) {
            currentPresenter.onRelease();
            BlockCache.destroy(context);
            currentPresenter = null;
        }
        context = null;
    }

    //曝光落打点
    @Override
    public void onPanelExposed(List<Container> list, List<Integer> list1) {
        // Only logs; no exposure data is recorded.
        Logger.debug(tag,"panelExposureListener购物版面点击打印和日志采集");
    }

    /**
     * Acts on the first container in the selection path. reportClickLog runs before
     * attachTransmitKey, so the chain data is updated before getChainInfoJson is read for the
     * action.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void click(View view, List<Container> list, List<Integer> list1) {
            Logger.info(tag, "size:"+list1);
            try {
                if (list != null && list.size() > 0) {
                    Container container = list.get(0);
                    if (container.contentObject != null) {
                        reportClickLog(list, list1);
                        // Cast without a type check; a non-Block content object throws and is
                        // caught by the outer handler.
                        Block block = (Block) container.contentObject;
                        // A previously parsed action is reused, and its transmit key is
                        // overwritten with current chain info on each click.
                        if (block.block_content_info.parsedAction != null) {
                            attachTransmitKey(block.block_content_info.parsedAction);
                            AppActionLauncher.launch(context, block.block_content_info.parsedAction);
                        } else {
                            if (!TextUtils.isEmpty(block.block_content_info.action)) {
                                OnClickData action = null;
                                try {
                                    // Parses the raw action JSON and caches it in parsedAction, so
                                    // later clicks take the branch above; a parse failure leaves
                                    // action null, and nothing launches.
                                    action = JSONObject.parseObject(block.block_content_info.action, OnClickData.class);
                                    attachTransmitKey(action); // 附加传递信息
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (action != null) {
                                    block.block_content_info.parsedAction = action;
                                    AppActionLauncher.launch(context, action);
                                }
                            }

                        }
                    }
                    Logger.debug(tag,"click购物版面点击打印和日志采集");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Left and right edges shake the view horizontally and top and bottom edges shake it
     * vertically, each returning true; onTopItemFocus returns false.
     */
    private BoundaryListener boundaryListener = new BoundaryListener() {
        @Override
        public boolean onLeftBoundary(View view, Container container, int i) {
            ProxyLog.debug(tag, "onLeftBoundary: ");
            ViewAnimations.getInstance().shakeX(view).start();
            return true;
        }

        @Override
        public boolean onTopBoundary(View view, Container container, int i) {
            ProxyLog.debug(tag, "onTopBoundary: ");
            ViewAnimations.getInstance().shakeY(view).start();
            return true;
        }

        @Override
        public boolean onDownBoundary(View view, Container container, int i) {
            ProxyLog.debug(tag, "onDownBoundary: ");
            ViewAnimations.getInstance().shakeY(view).start();
            return true;
        }

        @Override
        public boolean onRightBoundary(View view, Container container, int i) {
            ProxyLog.debug(tag, "onRightBoundary: ");
            ViewAnimations.getInstance().shakeX(view).start();
            return true;
        }

        @Override
        public boolean onTopItemFocus(boolean i) {
            ProxyLog.debug(tag, "onTopItemFocus: ");
            return false;
        }
    };


    private void setLoadingState(boolean isLoading) {
        if(callback != null) {
            callback.setLoading(isLoading);
        }
    }

    /**
     * Creates the params map when it is absent, then stores the current chain info under
     * chain_info_transmit_key, replacing any earlier value.
     */
    private void attachTransmitKey(OnClickData action) {
        try {
            if (action != null) {
                if (action.params == null) {
                    action.params = new HashMap<>();
                }
                action.params.put("chain_info_transmit_key", ChainLogHelper.getChainInfoJson());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a chain-log node for the click. The page name is fixed, the layer fields come from
     * the parent Panel when there is one, and the item fields come from the clicked container and
     * its position path. resource_name holds the action with its exception field cleared;
     * resource_type and resource_id are never assigned here.
     */
    private void reportClickLog(List<Container> list, List<Integer> list1) {
        try {
            ChainLogNodeBean nodeLog = new ChainLogNodeBean();
            nodeLog.page_name = "iptv-个人中心-推荐位";
            Container selectedContainer = list.get(0);
            Panel selectedPanel = null;
            if (selectedContainer.parentContainer != null && selectedContainer.parentContainer.contentObject instanceof Panel) {
                selectedPanel = (Panel) selectedContainer.parentContainer.contentObject;
            }
            if (selectedPanel != null) {
                nodeLog.layer_name = selectedPanel.panel_name;
                nodeLog.layer_id = selectedPanel.panel_id;
                nodeLog.layer_pid = ""; // 第一层无父节点
            }

            nodeLog.item_id = selectedContainer.id;
            nodeLog.item_name = ContainerTextUtils.getTitle(selectedContainer);
            nodeLog.item_pid = ContainerTextUtils.formatPosition(list1);
            nodeLog.item_type = selectedContainer.type;

            Block block = selectedContainer.contentObject instanceof Block ? (Block)selectedContainer.contentObject : null;
            if (block != null && block.block_content_info != null) {
                // 清除action中的exception信息
                String action = block.block_content_info.action;

                String filterStr = normalizeAction(action);
                nodeLog.resource_name = filterStr;
            }

            ChainLogHelper.setRootItemData(nodeLog.page_name, nodeLog.layer_name,
                    nodeLog.layer_id, nodeLog.layer_pid,
                    nodeLog.item_name, nodeLog.item_id, nodeLog.item_pid,
                    nodeLog.resource_type, nodeLog.resource_id, nodeLog.resource_name);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Round-trips the action through OnClickData to drop the exception field; on any failure,
     * including unparsable JSON, the input string is returned unchanged.
     */
    private String normalizeAction(String action) {
        try {
            OnClickData data = JSONObject.parseObject(action, OnClickData.class);
            data.exception = null;
            action = JsonUtils.toJson(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return action;
    }

}
