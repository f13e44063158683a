// Stand-in for Curios 9's ICurioStacksHandler: one slot type of a wearer.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
