package app.phone

// Handed to the phone request callback together with the view model it belongs to.
class PhoneRequestHandler(@JvmField val viewModel: ChangePhoneViewModel)
