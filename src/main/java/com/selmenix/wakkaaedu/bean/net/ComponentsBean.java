package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.ui.ComponentBean;

/**
 * An article component as the list reads it: the same thing as bean.ui.ComponentBean.
 */
public class ComponentsBean extends ComponentBean {
}
