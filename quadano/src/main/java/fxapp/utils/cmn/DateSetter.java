package fxapp.utils.cmn;

/**
 * Kept by the voucher screens; it has no members.
 */
public class DateSetter {
}
