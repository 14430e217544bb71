package cards;

/**
 * How the card's code is drawn. TaskRunnable 22 picks the barcode format by ordinal:
 * CODE_128, QR_CODE, CODE_39; keep this order.
 */
public enum CodeDisplayType {
    BARCODE128,
    QRCODE,
    BARCODE39
}
