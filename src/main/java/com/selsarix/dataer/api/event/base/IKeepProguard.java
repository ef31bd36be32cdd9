package com.selsarix.dataer.api.event.base;

/**
 * 在部分地方存在混淆不能正确处理流程，所以使用该接口的父类进行反混淆的规避
 * - 替代原本BaseEventImpl 使用 Object 参数 使用 String type 字段判断实类型
 * - 如果父类使用了混淆的，无法正确找到字段
 * - 所以加入了本接口
 */
public interface IKeepProguard {
}
