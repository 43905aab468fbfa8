/*
 * Validation error carrying its ValidationDetail under the fixed message "Validation failed".
 */
package validation

import checkout.ValidationDetail

class ValidationFailedException(val validationResult: ValidationDetail) :
    ApiException("Validation failed")
