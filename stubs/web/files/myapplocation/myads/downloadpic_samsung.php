[
 {
  "icon": "http://adserver.example/myapplocation/myads/icon1.png",
  "web": "samsungapps://ProductDetail/com.example.moreapps11"
 },
 {
  "icon": "http://adserver.example/myapplocation/myads/icon2.png",
  "web": "samsungapps://ProductDetail/com.example.moreapps12"
 },
 {
  "icon": "http://adserver.example/myapplocation/myads/icon3.png",
  "web": "samsungapps://ProductDetail/com.example.moreapps13"
 }
]
