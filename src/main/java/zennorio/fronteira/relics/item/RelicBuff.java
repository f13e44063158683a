package zennorio.fronteira.relics.item;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Um bônus de atributo concedido por uma relíquia enquanto ela é equipada.
 *
 * <p>{@link #operation} define como o valor é composto com os múltiplos de
 * atributos existentes:</p>
 * <ul>
 *     <li>{@link AttributeModifier.Operation#ADD_VALUE}: soma o valor cru
 *         ({@code +2 de dano}, {@code +20 de vida máxima}).</li>
 *     <li>{@link AttributeModifier.Operation#ADD_MULTIPLIED_BASE}: soma um
 *         percentual do valor base ({@code +0.10} = {@code +10%}).</li>
 * </ul>
 */
public record RelicBuff(RelicBuffTarget target, double amount, AttributeModifier.Operation operation) {

    /** Buff plano: {@code +2 de dano}, {@code +1 sorte}. */
    public static RelicBuff flat(RelicBuffTarget target, double amount) {
        return new RelicBuff(target, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    /** Buff percentual sobre o valor base: {@code 0.10} = {@code +10%}. */
    public static RelicBuff percent(RelicBuffTarget target, double percent) {
        return new RelicBuff(target, percent, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    public boolean isPercent() {
        return operation == AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
    }
}
