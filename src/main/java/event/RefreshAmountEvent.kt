package event

/**
 * Posted after a withdrawal changed the account, so screens showing it refresh.
 */
class RefreshAmountEvent
