/*
 * Lists the weapon passives, each with a display name and a one-line description that
 * OFItemTooltip shows under the weapon name. Only the text lives in this enum; none of the effects
 * it describes is carried out here. Of the items shown, OFWeaponItem checks just PACTO directly.
 */
package zennorio.fronteira.item;

public enum PassiveType {
    /**
     * NONE has an empty description and is skipped by tooltips; shield and book factories always
     * assign it.
     */
    NONE("Nenhuma", ""),
    IMPETO("Ímpeto", "Cada 3 acertos consecutivos aplica Lentidão II por 2s."),
    FRENESI("Frenesi", "Abaixo de 6 corações, cada acerto regenera vida."),
    SANGRAMENTO("Sangramento", "Aplica dano periódico que ignora armadura."),
    ROMPER("Romper", "Chance de causar dano extra contra alvos blindados."),
    SEDE_DE_SANGUE("Sede de Sangue", "Acertos restauram parte da vida perdida."),
    ALCANCE("Alcance", "Enquanto empunhada, aumenta o alcance em 1 bloco."),
    CONCUSSAO("Concussão", "Chance de aplicar Fadiga de Mineração."),
    CALAMIDADE("Calamidade", "Espalha dano em área ao redor do alvo."),
    GUARDA_REAL("Guarda Real", "Enquanto segurada, concede armadura extra."),
    ESCAMAS_DO_DRAGAO("Escamas do Dragão", "Acertos colocam o alvo em chamas."),
    SACRIFICIO("Sacrifício", "Consome sua vida para amplificar o golpe."),
    SOLIDEZ("Solidez", "Enquanto empunhada, reduz knockback recebido."),
    LUZ_LUNAR("Luz Lunar", "À noite, aumenta a velocidade de ataque."),
    DRENAGEM_DE_ALMA("Drenagem de Alma", "Abates restauram fome."),
    OLHO_ARCANO("Olho Arcano", "Alvos acertados ficam revelados."),
    CORTE_ELFICO("Corte Élfico", "Golpes por trás sempre saem críticos."),
    CREPUSCULO("Crepúsculo", "Acertos aplicam Cegueira."),
    IAIJUTSU("Iaijutsu", "Primeiro golpe após ficar parado causa dano extra."),
    CEIFAR("Ceifar", "Chance de aplicar Wither."),
    VITALIDADE("Vitalidade", "Golpes curam se o alvo estiver envenenado."),
    /**
     * OFWeaponItem.use checks for this passive to charge health and arm the stack.
     */
    PACTO("Pacto", "Consome vida para preparar um próximo golpe devastador."),
    PERMAFROST("Permafrost", "Acertos desaceleram intensamente o alvo."),
    BANE_DO_LOBISOMEM("Bane do Lobisomem", "Causa dano extra a undead e illagers."),
    APICE("Ápice", "Chance de invocar um raio sem fogo.");

    /**
     * OFItemTooltip reads both fields directly: displayName as a gold bullet line and description
     * as a gray line below it.
     */
    public final String displayName;
    public final String description;

    PassiveType(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }
}
