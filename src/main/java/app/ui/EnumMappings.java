/*
 * Turns enum ordinals into small case numbers for switches over SenderType and ImageUploadState.
 * Each array is indexed by ordinal and holds 1 to 4 for the listed constants.
 */
package app.ui;

import iq.aau.babylai.android.babylaisdk.core.enums.SenderType;
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageUploadState;

public abstract class EnumMappings {
    /**
     * For example, AGENT reads 2, and any unlisted ordinal reads 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values(), so every ordinal present at runtime is a valid index.
        int[] senderTypeMapping = new int[SenderType.values().length];
        // Each constant gets its own try, so a constant missing at runtime leaves only its slot at
        // 0.
        try {
            senderTypeMapping[SenderType.AI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            senderTypeMapping[SenderType.AGENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            senderTypeMapping[SenderType.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            senderTypeMapping[SenderType.CUSTOMER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = senderTypeMapping;
        int[] uploadStateMapping = new int[ImageUploadState.values().length];
        try {
            uploadStateMapping[ImageUploadState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            uploadStateMapping[ImageUploadState.UPLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            uploadStateMapping[ImageUploadState.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            uploadStateMapping[ImageUploadState.UPLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = uploadStateMapping;
    }
}
