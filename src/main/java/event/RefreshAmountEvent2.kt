package event

/**
 * Posted after a referral-balance withdrawal, so screens showing it refresh.
 */
class RefreshAmountEvent2
