package com.rentetor.rentetor.model.lordatra;

import com.rentetor.rentetor.model.web.requests.SensitiveBaseRequest;

/**
 * This class contains no new fields; It gets its behavior from {@link SensitiveBaseRequest}.
 */
public class LordatraPolicyRequest extends SensitiveBaseRequest {
}
