/*
 * Serializable holder of a single userId string that starts null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class UserIdData implements Serializable {

    private static final long serialVersionUID = 9052750498045852230L;

    public String userId=null;

}
