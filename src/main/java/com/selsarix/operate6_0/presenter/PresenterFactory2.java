/*
 * Factory that picks a presenter for a layout type string, trying registered factories first and
 * then a fixed set of built-in types. getInstance returns one shared instance, built lazily when
 * the holder class is first loaded, which the JVM does once and in a thread-safe way.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;

import com.selsarix.operate6_0.helper.CollectionUtils;

import java.util.List;

public class PresenterFactory2 implements PresenterFactory {

    private static class InstanceHolder{
        public static final PresenterFactory2 INSTANCE = new PresenterFactory2();
    }

    public static PresenterFactory2 getInstance(){
        return PresenterFactory2.InstanceHolder.INSTANCE;
    }
    private List<PresenterFactory> providers;

    public PresenterFactory2(){
        providers = CollectionUtils.newList();
    }

    /**
     * Duplicates are detected with equals, so registering the same provider twice has no effect.
     */
    public void register(PresenterFactory provider){
        if(!providers.contains(provider))
            providers.add(provider);
    }

    @Override
    public LayoutPresenter create(String type, Context context) {
        LayoutPresenter presenter = null;
        // A provider that returns non-null overrides the built-in mapping, even for a built-in
        // name such as "Panel".
        if(providers!=null)
            presenter = createFromProviders(type, context);
        if(presenter!=null) return presenter;
        // Type names are matched exactly and case-sensitively; an unknown or null type falls
        // through and returns null.
        if("Expander".equals(type)){
            return new ExpanderPresenterImpl(context);
        }else if("Panel".equals(type)){
            return new PanelPresenter(context);
        }else if("Block".equals(type)){
            return new BlockPresenter(context);
        }else if("LOADNEXT".equals(type)){
            return new LoadMorePresenter(context);
        }else if("Reference".equals(type)){
            return new ReferencePresenter(context);
        }else if("REFERENCE_MALL_SECKILL".equals(type)){
            return new SeckillPresenter(context);
        }else if("Mall".equals(type)){
            return new ShoppingPresenter(context);

        }else if("CircleBlock".equals(type)){
            return new CircleBlockPresenter(context);

        }

        return presenter;
    }

    private LayoutPresenter createFromProviders(String type, Context context){
        if(providers.size()>0) {
            // Providers are tried in registration order and the first non-null result wins.
            for (PresenterFactory item : providers) {
                LayoutPresenter result = item.create(type, context);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
