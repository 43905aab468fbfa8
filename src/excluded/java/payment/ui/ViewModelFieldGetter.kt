/*
 * Returns the owning AuthViewModel's userRepository each time it is invoked.
 */
package payment.ui

import payment.core.Provider

class ViewModelFieldGetter(private val owner: AuthViewModel) : Provider {
  override fun invoke(): Any = owner.userRepository
}
